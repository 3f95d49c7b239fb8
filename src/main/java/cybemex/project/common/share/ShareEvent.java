/*
 * Holds event objects: one carries an H5 share type and the other a chosen picture URL, each set
 * by its constructor.
 */
package cybemex.project.common.share;

public class ShareEvent {

    public static class OnShareH5Event {
        public String type;
        public OnShareH5Event(String type) {
            this.type = type;
        }
    }

    public static class NotifyChoosePicEvent {
        public String url;

        public NotifyChoosePicEvent(String url) {
            this.url = url;
        }
    }
}
