/*
 * Holds one Requirement taken from a server reply, readable only through its getter.
 */
package com.melbedex.lovestruckpremium.server.response;

public class RequirementResponse {
    private Requirement requirement;

    public Requirement getRequirement() {
        return requirement;
    }
}
