package com.talnoro.wuye;


import stubs.backend.StubBackend;

/** Tests of the screens' jobs: the stub backend runs, freshly seeded, for each test class. */
public abstract class BackendTest {
}
