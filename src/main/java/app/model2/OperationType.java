/*
 * Fixed operation kinds, each holding a constant display name and a longer description string set
 * per constant. No lookup or resource loading is involved.
 */
package app.model2;

public enum OperationType {
    CREATE("Now Creation", "Now creation for the client Acme"),
    EDIT_PLANNED("Now update", "Now update for the client Acme"),
    EDIT_IN_PROGRES("Now update in progress", "Now update for the client Acme for Now In Progress state");
    
    private final String operationDescription;
    private final String operationName;

    OperationType(String operationName, String operationDescription) {
        this.operationName = operationName;
        this.operationDescription = operationDescription;
    }

    public final String getOperationDescription() {
        return this.operationDescription;
    }

    public final String getOperationName() {
        return this.operationName;
    }
}
