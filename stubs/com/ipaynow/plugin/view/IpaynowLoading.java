/*
 * Stand-in for the IPayNow plugin's loading view (com.ipaynow.plugin.view.IpaynowLoading), part of a
 * billing service that cannot be had here. Its callers only pass it on, so it has no members.
 */
package com.ipaynow.plugin.view;

public class IpaynowLoading {
}
