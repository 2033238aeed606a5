/*
 * Holds the id of the layout container that getGameLayout finds.
 */
package com.cydedor.stickfly2;

public 
final class R$id
{
    private R$id() {}

	public static int gameLayout                    = 0x7f08009c;

}
