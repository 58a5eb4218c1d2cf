/*
 * Stand-in for the IPayNow plugin's payment result (com.ipaynow.plugin.manager.route.dto), part of a
 * billing service that cannot be had here: the fields its callers read.
 */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {

    public String respCode;
    public String errorCode;
    public String respMsg;
}
