package com.cybemex.lib_datasource.bean;

/**
 * The top digit marks the group: 0x1 download, 0x2 play, 0x3 upload, so codes stay distinct across
 * groups. Download finish and failed are swapped relative to upload, so don't map between the
 * groups by offset.
 */
public interface MusicState {


    /*分类*/
    String TYPE_BACKGROUND = "background";

    /*上传中*/
    int STATE_UPLOAD_ING = 0x300000;

    /*无状态*/
    int STATE_UPLOAD_NON = 0x300011;

    /*上传暂停*/
    int STATE_UPLOAD_PAUSE = 0x300001;

    /*上传完成*/
    int STATE_UPLOAD_FINISH = 0x300002;

    /*上传失败*/
    int STATE_UPLOAD_FAILED = 0x300003;

    /*等待上传*/
    int STATE_UPLOAD_WAIT = 0x300004;

    /*已保存*/
    int STATE_UPLOAD_SAVED = 0x300005;

    /*已删除*/
    int STATE_UPLOAD_DELETE = 0x300006;


    /*下载中*/
    int STATE_DOWN_ING = 0x100000;

    /*无状态*/
    int STATE_DOWN_NON = 0x100011;
     /*暂停 */

    int STATE_DOWN_PAUSE = 0x100001;

    /*下载完成*/
    int STATE_DOWN_FINISH = 0x100003;

    /*下载失败*/
    int STATE_DOWN_FAILED = 0x100002;

    /*等待下载*/
    int STATE_DOWN_WAIT = 0x100004;

    /*已排名*/
    int STATE_DOWN_RANKED = 0x100006;


    /*播放中*/
    int STATE_PLAY_ING = 0x200001;

    /*播放无状态*/
    int STATE_PLAY_NON = 0x200000;

    /*播放暂停*/
    int STATE_PLAY_PAUSE = 0x200002;

    /*播放停止*/
    int STATE_PLAY_STOP = 0x200003;

    /*循环播放*/
    int STATE_PLAY_LOOP = 0x200004;
}
