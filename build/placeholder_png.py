#!/usr/bin/env python3
"""Writes placeholder art: one small solid-colour PNG per name, the colour taken from the name
(so two names never share a colour by accident, and a control's states differ).
Usage: placeholder_png.py OUT_DIR SIZE NAME...   (writes OUT_DIR/NAME.png, skips existing files)
(gif() writes the same as a one-frame GIF.)"""
import colorsys
import hashlib
import os
import struct
import sys
import zlib


def colour(name):
    h = hashlib.sha1(name.encode()).digest()
    hue = int.from_bytes(h[:2], 'big') / 65536.0
    sat = 0.45 + (h[2] / 255.0) * 0.5
    val = 0.55 + (h[3] / 255.0) * 0.4
    r, g, b = colorsys.hsv_to_rgb(hue, sat, val)
    return int(r * 255), int(g * 255), int(b * 255)


def png(path, size, rgb):
    w = h = size
    row = b'\x00' + bytes(rgb) * w
    raw = row * h

    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)

    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
    data += chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    with open(path, 'wb') as f:
        f.write(data)


def gif(path, size, rgb):
    """A one-frame GIF in one colour (for art the code loads with Glide's asGif)."""
    head = b'GIF89a' + struct.pack('<HHBBB', size, size, 0x80, 0, 0) + bytes(rgb) + b'\xff\xff\xff'
    head += b'\x2c' + struct.pack('<HHHHB', 0, 0, size, size, 0)
    codes, run = [4], 0  # LZW, 3-bit codes: clear, then pixels of index 0, a clear every two
    for _ in range(size * size):
        codes.append(0)
        run += 1
        if run == 2:
            codes.append(4)
            run = 0
    codes.append(5)
    acc = nb = 0
    data = bytearray()
    for c in codes:
        acc |= c << nb
        nb += 3
        while nb >= 8:
            data.append(acc & 0xff)
            acc >>= 8
            nb -= 8
    if nb:
        data.append(acc & 0xff)
    body = b'\x02'
    for i in range(0, len(data), 255):
        blk = bytes(data[i:i + 255])
        body += bytes([len(blk)]) + blk
    with open(path, 'wb') as f:
        f.write(head + body + b'\x00\x3b')


def main_names(out, size, names):
    os.makedirs(out, exist_ok=True)
    for n in names:
        p = os.path.join(out, n + '.png')
        if not os.path.exists(p):
            png(p, size, colour(n))


def main():
    main_names(sys.argv[1], int(sys.argv[2]), sys.argv[3:])


if __name__ == '__main__':
    main()
