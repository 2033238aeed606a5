/*
 * Holds the layout id that MyGame.onCreate passes to setContentView.
 */
package com.cydedor.stickfly2;

public 
final class R$layout
{
    private R$layout() {}

	public static int activity_main                 = 0x7f0b001c;

}
