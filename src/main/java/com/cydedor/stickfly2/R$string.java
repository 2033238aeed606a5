/*
 * Holds string resource ids; shortname supplies the game name in logs and in the login request.
 */
package com.cydedor.stickfly2;

public 
final class R$string
{
    private R$string() {}

	public static int admob_id                      = 0x7f0d001b;
	public static int app_name                      = 0x7f0d001d;
	public static int game_services_project_id      = 0x7f0d0034;
	public static int shortname                     = 0x7f0d004c;

}
