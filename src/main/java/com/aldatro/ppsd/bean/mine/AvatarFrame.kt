/*
 * Serializable holder of two image ids and a nested list of frame entries, all nullable.
 */
package com.aldatro.ppsd.bean.mine

import java.io.Serializable

class AvatarFrame:Serializable {
    var imageId:Int?=null
    var ownImageId:String?=null
    var avatarFrameDtos:List<FrameDto>?=null
    /**
     * Each frame entry also has to be Serializable so that the list it sits in can be serialized.
     */
    class FrameDto:Serializable{
        var id:Int?=null
        var name:String?=null
        var imageUrl:String?=null
        var level:Int?=null
    }
}
