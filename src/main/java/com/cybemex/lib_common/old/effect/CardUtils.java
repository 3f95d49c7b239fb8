/*
 * Converts a CardListResult's map of cards into a list of Card objects.
 */
package com.cybemex.lib_common.old.effect;

import com.cybemex.lib_common.old.common.exhibition.card.Card;
import com.cybemex.lib_common.old.model.CardListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardUtils {
    static String getCardName(String type){
        return "";
    }

    static boolean IsCard(String type){
        return false;
    }
    public static List<Card> cardListResultTurnToList(CardListResult result) {
        // A null result, a null map or an empty map yields this empty list.
        List<Card> list = new ArrayList<>(0);
        if (result != null && result.cards != null && result.cards.size() > 0) {
            for (Map.Entry<String, CardListResult.CardListResultItem> entry : result.cards.entrySet()) {
                // Entries with a count of 0 or below are skipped; the rest are added only if
                // IsCard accepts the key.
                if (entry.getValue().count > 0) {
                    if (IsCard(entry.getKey())) {
                        // The key, PRICE_TYPE_NONE and -1 are passed together with the entry's
                        // count.
                        list.add(new Card(entry.getKey(),
                                "PRICE_TYPE_NONE",
                                -1,
                                entry.getValue().count));
                    }
                }
            }
        }
       return list;
    }
}
