package com.mellerel.framework;

/**
 * The platform framework reads the same process-wide settings as the operator framework.
 */
public class MelleRelPublicVariables extends com.mellerel.operator.framework.MelleRelPublicVariables {
}
