package com.mellerel.operator.framework;

/**
 * The same codes as the platform framework, so the game compares operator results with either.
 */
public class ErrorCode extends com.mellerel.framework.ErrorCode {
}
