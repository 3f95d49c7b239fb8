/*
 * Lyric line made of timed tones, each carrying begin and end times, pitch, word and language; the
 * line spans from its first tone's begin to its last tone's end.
 */
package io.agora.lrcview.bean;

import java.util.ArrayList;
import java.util.List;

public class LrcEntryData {

    public static class Tone {
        public Lang lang = Lang.Chinese;
        public long begin;
        public long end;
        public int pitch = 0;
        public String word;
        public long getDuration(){
            // Duration is end minus begin, e.g. 1200 to 1650 gives 450.
            return end - begin;
        }
    }

    public enum Lang {
        Chinese, English
    }

    public List<Tone> tones ;

    public LrcEntryData(Tone tone){
        tones = new ArrayList<Tone>();
        tones.add(tone);
    }

    public LrcEntryData(List<Tone> tones){
        this.tones=tones;
    }

    public long getStartTime(){
        if(tones != null && tones.size() > 0)
            return tones.get(0).begin;
        // Null or empty tones yield 0 for both start and end.
        return 0;
    }

    public long getEndTime(){
        if(tones == null || tones.isEmpty())
            return 0;
        return tones.get(tones.size()-1).end;
    }
}
