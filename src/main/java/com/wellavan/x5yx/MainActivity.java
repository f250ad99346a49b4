package com.wellavan.x5yx;

/**
 * The game activity that a channel's launcher activity extends.
 */
public class MainActivity extends BaseActivity {
}
