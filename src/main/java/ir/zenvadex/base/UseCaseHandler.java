package ir.zenvadex.base;

public class UseCaseHandler {

    /**
     * Runs the use case on the calling thread. A failure (a failed connection included) comes back as a
     * RuntimeException.
     */
    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> P executeSync(UseCase<Q, P> useCase, Q requestValues) {
        try {
            return useCase.executeUseCase(requestValues);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
