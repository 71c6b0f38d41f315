package functional;

/**
 * Represents a function that takes two arguments and produces a result.
 *
 * @param <Param1T> is the type of the first argument of the function
 * @param <Param2T> is the type of the second argument of the function
 * @param <ReturnT> is the result type of the function
 */
public interface BinaryFunction<Param1T, Param2T, ReturnT> {
    /**
     * Applies this function to the given arguments.
     *
     * @param first the first argument to the function
     * @param second the second argument to the function
     * @return the function result
     */
    ReturnT apply(Param1T first, Param2T second);
}
