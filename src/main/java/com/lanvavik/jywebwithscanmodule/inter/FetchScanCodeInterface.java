/*
 * Callback contract through which a scanned code is handed to an implementer of receiveCode as a
 * string.
 */
package com.lanvavik.jywebwithscanmodule.inter;

public interface FetchScanCodeInterface {
    void receiveCode(String code);
}
