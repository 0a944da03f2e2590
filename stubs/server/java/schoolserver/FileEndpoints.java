package schoolserver;

/** Serves the photos and files the school keeps (seed photos, later uploads) under uploads/. */
public final class FileEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.addOpen("uploads/*", r -> r.data().file(r.path()));
        routes.addOpen("uploads/*/*", r -> r.data().file(r.path()));
    }
}
