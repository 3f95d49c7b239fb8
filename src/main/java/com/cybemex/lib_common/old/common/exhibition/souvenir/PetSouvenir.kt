/*
 * A Souvenir subtype with nothing of its own: both constructors pass their arguments unchanged to
 * the matching Souvenir constructor.
 */
package com.cybemex.lib_common.old.common.exhibition.souvenir

class PetSouvenir : Souvenir {
    constructor(souvenirType: String, souvenirCount: Int) : super(souvenirType, souvenirCount)

    constructor(souvenirType: String, souvenirCount: Int, name: String, image: String, days: String) : super(souvenirType, souvenirCount, name, image, days)
}
