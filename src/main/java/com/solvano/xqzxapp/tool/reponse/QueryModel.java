package com.solvano.xqzxapp.tool.reponse;

import java.io.Serializable;

/**
 * Common base of the server beans; it only makes them Serializable so they can travel in Intents.
 */
public class QueryModel<T> implements Serializable {

    public QueryModel() {
    }
}
