/*
 * Five constants whose declared order fixes each one's ordinal value.
 */
package com.evnelor.libra;

public enum TypeOfLibra {
    BERRY,
    FRUIT,
    CROUP,
    POWDER,
    WATER
}
