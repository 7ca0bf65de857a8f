package com.aldatro.ppsd.view.qrcode.core;

/**
 * Which codes a scanner decodes.
 */
public enum BarcodeType {
    /** QR codes only; every other format is ignored. */
    ONLY_QR_CODE
}
