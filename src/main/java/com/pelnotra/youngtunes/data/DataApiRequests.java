package com.pelnotra.youngtunes.data;

/** {@link DataRepository} under the name its callers use. */
public class DataApiRequests extends DataRepository {
}
