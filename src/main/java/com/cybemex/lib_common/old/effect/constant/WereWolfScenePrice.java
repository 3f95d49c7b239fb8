/*
 * Price type for werewolf scenes that adds nothing to the gift manifest price it extends.
 */
package com.cybemex.lib_common.old.effect.constant;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.mirezo.action.Keepable;

public class WereWolfScenePrice extends GiftManifestItem.GiftManifestItemPrice implements Keepable {
}
