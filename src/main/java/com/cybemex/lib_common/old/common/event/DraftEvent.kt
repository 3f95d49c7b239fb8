/*
 * Holds a draft's id, message and type; the second constructor turns a null message or type into
 * empty strings.
 */
package com.cybemex.lib_common.old.common.event

class DraftEvent {
    var id:String=""
    var message:String=""
    var msgType:String=""
    constructor()
    constructor(id:String, message:String?, msgType:String?){
        this.id=id
        this.message=message?:""
        this.msgType=msgType?:""
    }
}
