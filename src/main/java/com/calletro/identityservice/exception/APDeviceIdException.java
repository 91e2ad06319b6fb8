package com.calletro.identityservice.exception;

/**
 * The device id could not be had; GeneralExceptionHandler answers it with a dialog.
 */
public class APDeviceIdException extends Exception {
}
