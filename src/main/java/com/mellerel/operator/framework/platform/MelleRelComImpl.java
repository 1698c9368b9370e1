package com.mellerel.operator.framework.platform;

/**
 * The operator plugins ask the pay server through the platform framework's requests.
 */
public class MelleRelComImpl extends com.mellerel.framework.platform.MelleRelComImpl {
}
