package com.wellavan.plugs;

/**
 * The type of the object that the game page calls through its JS object.
 */
public interface JsInterface {
}
