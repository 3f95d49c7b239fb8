/*
 * Holds one head's X, Y and Z coordinates, its width and height, and three vectors for position,
 * normalized angles and degrees, each copied from the constructor into a mutable public property.
 */
package com.welmeren.face.mp

class Head(x: Float,y: Float,z: Float,width: Float,height: Float, position: Vector3,normalizedAngles: Vector3, degrees: Vector3)
{
    var X: Float = 0.0f
    var Y: Float = 0.0f
    var Z: Float = 0.0f
    var Width: Float = 0.0f
    var Height: Float = 0.0f
    var Position: Vector3
    var NormalizedAngles: Vector3
    var Degrees: Vector3
    init {
        X = x
        Y = y
        Z = z
        Width = width
        Height = height
        Position = position
        NormalizedAngles = normalizedAngles
        Degrees = degrees
    }

    /**
     * Only the three coordinates are printed; size and the vectors are left out.
     */
    override fun toString(): String {
        return "Head( X=$X, Y=$Y, Z=$Z )"
    }
}
