package ir.zenvadex.base;

/**
 * One request to the SDK's data, run by {@link UseCaseHandler}.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    protected abstract P executeUseCase(Q requestValues) throws Exception;

    public interface RequestValues {
    }

    public interface ResponseValue {
    }
}
