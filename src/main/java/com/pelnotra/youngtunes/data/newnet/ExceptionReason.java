package com.pelnotra.youngtunes.data.newnet;

/** Why a request failed. */
public enum ExceptionReason {
    BAD_NETWORK,
    CONNECT_ERROR,
    CONNECT_TIMEOUT,
    PARSE_ERROR,
    UNKNOWN_ERROR
}
