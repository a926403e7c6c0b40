/*
 * Declares an empty package-private class with no fields or methods.
 */
package enummap;

class EnumSwitchMaps {
}
