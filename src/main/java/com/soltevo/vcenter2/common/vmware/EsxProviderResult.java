package com.soltevo.vcenter2.common.vmware;

/**
 * Outcome of one provider query. NoResultsReturned means success with nothing found, which is
 * different from the Error values.
 */
public enum EsxProviderResult {

    // Provider not used
    NotUsed,

    // No error in retrieving data
    ResultsRecieved,

    // No error but no results found
    NoResultsReturned,

    // Generic error retrieving data
    ErrorRetrieving,

    // Authentication exception
    ErrorAuthentication,

    // Error attempting to contact the Provider
    ErrorContacting,

    // Error attempting to access the Namespace requested
    ErrorNamespace;

}
