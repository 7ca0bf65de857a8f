/*
 * Gives PictureSelector's LocalMedia four boolean marks for the picker grid: the three tile kinds
 * share the single customData slot, and selection maps straight onto isChecked.
 */
package com.aldatro.ppsd.ui.adapter.note

import com.luck.picture.lib.entity.LocalMedia

/*
 * The picker grids' own marks on PictureSelector's LocalMedia (CreateNoteImageAdapter,
 * CreateNoteFragment, ImageSelectView): the camera, video-camera and pick-more-photos tiles are
 * blank LocalMedia marked in its customData, and a picked item is LocalMedia's own isChecked.
 */
private const val TAKE_PICTURE = "ppsd.tile.takePicture"
private const val TAKE_VIDEO = "ppsd.tile.takeVideo"
private const val PART_ALBUM = "ppsd.tile.partAlbum"

/**
 * Setting true overwrites customData, so an item holds at most one tile mark. Setting false clears
 * it only when it holds this tile's mark, e.g. isTakeVideo = false leaves a camera tile a camera
 * tile.
 */
private fun LocalMedia.mark(tile: String, value: Boolean) {
    if (value) customData = tile else if (customData == tile) customData = null
}

/** The camera tile. */
var LocalMedia.isTakePicture: Boolean
    get() = customData == TAKE_PICTURE
    set(value) = mark(TAKE_PICTURE, value)

/** The video-camera tile. */
var LocalMedia.isTakeVideo: Boolean
    get() = customData == TAKE_VIDEO
    set(value) = mark(TAKE_VIDEO, value)

/** The tile that asks for access to more photos (partial album access). */
var LocalMedia.isPartAlbum: Boolean
    get() = customData == PART_ALBUM
    set(value) = mark(PART_ALBUM, value)

/** Picked in the grid. */
var LocalMedia.isSelect: Boolean
    get() = isChecked
    set(value) {
        isChecked = value
    }
