/*
 * Wraps one nullable Integer owner; its JsonProperty names the JSON key "owner", the same name the
 * field already has.
 */
package app.branelia;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class OwnerRef {
    @JsonProperty("owner")
    private Integer owner;

    public final Integer getOwner() {
        return this.owner;
    }

    public final void setOwner(Integer owner) {
        this.owner = owner;
    }
}
