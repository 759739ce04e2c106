package M;

import A.j_2;

public interface h {
    /**
     * A single abstract method, so a lambda can implement it.
     */
    Object a(j_2 input);
}
