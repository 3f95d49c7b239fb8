/*
 * Defines one no-argument callback for each of five share targets.
 */
package cybemex.project.common.share;

public interface ShareListener {
    void onShareFaceBook();
    void onShareLine();
    void onShareWeChatFriend();
    void onShareWeChat();
    void onShareQQ();
}
