package functional;

/**
 * Represents a function that takes a single argument and produces a result.
 *
 * @param <Param1T> is the type of the argument to the function
 * @param <ReturnT> is the result type of the function
 */
public interface UnaryFunction<Param1T, ReturnT> {

    /**
     * Applies this function to the given argument.
     * @param input the function argument
     * @return the function result
     */
    ReturnT apply(Param1T input);
}
