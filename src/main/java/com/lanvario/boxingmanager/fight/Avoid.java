/*
 * Package-private class with no fields or methods.
 */
package com.lanvario.boxingmanager.fight;

class Avoid {

}
