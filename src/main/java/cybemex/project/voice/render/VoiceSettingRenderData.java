/*
 * Base type and variants of render data for the voice settings screen. Each nested subclass
 * carries one kind of update in final fields set by its constructor, and a consumer tells them
 * apart by their type.
 */
package cybemex.project.voice.render;

import java.util.List;

import com.cybemex.lib_common.old.common.architecture.RenderData;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

public class VoiceSettingRenderData implements RenderData {

    /**
     * Holds a whole list of setting items, stored as given without copying.
     */
    public static class VoiceSettingInitRenderData extends VoiceSettingRenderData {

        private final List<VoiceSettingViewIntent> data;

        public VoiceSettingInitRenderData(List<VoiceSettingViewIntent> data) {
            this.data = data;
        }

        public List<VoiceSettingViewIntent> getData() {
            return data;
        }

    }

    /**
     * Holds a single setting item.
     */
    public static class VoiceSettingUpdateRenderData extends VoiceSettingRenderData {

        private final VoiceSettingViewIntent data;

        public VoiceSettingUpdateRenderData(VoiceSettingViewIntent data) {
            this.data = data;
        }

        public VoiceSettingViewIntent getData() {
            return data;
        }
    }

    /**
     * Pairs a resource id with the names for a list of sheet items.
     */
    public static class VoiceSettingClickRenderData extends VoiceSettingRenderData {

        private final int resId;
        private final List<String> sheetItemNames;

        public VoiceSettingClickRenderData(int resId, List<String> sheetItemNames) {
            this.resId = resId;
            this.sheetItemNames = sheetItemNames;
        }

        public int getResId() {
            return resId;
        }

        public List<String> getSheetItemNames() {
            return sheetItemNames;
        }
    }

    /**
     * Holds a background intent.
     */
    public static class VoiceSettingUpdateBgRenderData extends VoiceSettingRenderData {
        private final VoiceSettingBackgroundIntent data;

        public VoiceSettingUpdateBgRenderData(VoiceSettingBackgroundIntent data) {
            this.data = data;
        }

        public VoiceSettingBackgroundIntent getData() {
            return data;
        }
    }

    /**
     * Holds only a URL string.
     */
    public static class VoiceSettingCountClickRenderData extends VoiceSettingRenderData {

        private final String url;

        public VoiceSettingCountClickRenderData(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Carries no data; its type alone is the signal.
     */
    public static class VoiceSettingUpdateFunctionFragmentRenderData extends VoiceSettingRenderData {

    }

    public VoiceSettingRenderData() {
    }
}
