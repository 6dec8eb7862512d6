package runtime.guard;

/**
 * The binder GuardService returns from onBind. Each query of IGuardService is answered by the
 * service's native methods.
 */
class GuardBinder extends GuardServiceStub {
    private final GuardService service;

    GuardBinder(GuardService service) {
        this.service = service;
    }

    @Override
    public int getLevel() {
        return service.a();
    }

    @Override
    public int getMode() {
        return service.b();
    }

    @Override
    public int readCounter() {
        return service.c();
    }

    @Override
    public boolean isActive() {
        return service.d();
    }
}
