// Stand-in for the maker's shared library: a pair of values, equal by value.
package ixririo.commons.pairs;

import lombok.Data;

@Data
public class Pair<A, B> {

    private final A a;
    private final B b;

}
