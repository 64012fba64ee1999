/*
 * Checked exception thrown by FoneraMananger.requestSauth when the auth reply contains "error".
 */
package com.torsarix.utility.services;

public class SauthException extends Exception{

}
