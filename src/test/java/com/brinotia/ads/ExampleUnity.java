package com.brinotia.ads;

/** The example in Unity mode: the events go to UnityPlayer. */
public class ExampleUnity extends Example {
    /**
     * Only the mode switch differs; every other step comes from Example.
     */
    @Override
    boolean isUnity() {
        return true;
    }
}
