package com.mellerel.framework;

/**
 * Result codes the framework passes to the game's callbacks. The operator framework's ErrorCode
 * extends this class, so both report the same values.
 */
public class ErrorCode {
	public static final int SUCCESS = 0;
	public static final int PAY_FAILED = 1;
	public static final int LOGOUT_FAILED = 2;
	public static final int READ_MELLEREL_PLATFORM_CONFIG_FAILED = 3;
}
