package app.request;


/**
 * Holds one OperationRequest and is not itself UseCaseParams. RequestDataWrapper adds that layer.
 */
public final class RequestWrapper {

    public final OperationRequest getRequest() {
        return request;
    }

    public RequestWrapper(OperationRequest request) {
        j_2.f("request", request);
        this.request = request;
    }

    private final OperationRequest request;
}
