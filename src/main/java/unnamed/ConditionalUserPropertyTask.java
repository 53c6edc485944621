/*
 * Task bound to a MeasurementClient that, when executed, passes an origin, a name and a
 * PropertiesCallback to the client's current MeasurementService.
 */
package unnamed;

public final class ConditionalUserPropertyTask extends MeasurementClient.Task
{

    public ConditionalUserPropertyTask(MeasurementClient client, String origin, String name, PropertiesCallback receiver)
    {
        // The qualified superclass call makes the given client the enclosing instance of the inner
        // Task class, so the task belongs to that client.
        client.super(true);
        this.origin = origin;
        this.name = name;
        callback = receiver;
        owner = client;
    }

    public final String origin;
    public final String name;
    public final PropertiesCallback callback;
    public final MeasurementClient owner;

    @Override
    public final void execute()
    {
        MeasurementService service = owner.service;
        Preconditions.checkNotNull(service);
        service.getConditionalUserProperties(origin, name, callback);
    }

    // Answers the callback with an empty result.
    @Override
    public final void onFailure()
    {
        callback.onResult(null);
    }
}
