// Stand-in for the EasingInterpolator library's Ease (not served): only the curve that ShineButton uses.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
