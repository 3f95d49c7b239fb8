package io.agora.lrcview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lyrics of one song: its lines in time order.
 */
public class LrcData {
    public List<LrcEntryData> entrys = new ArrayList<>();
}
