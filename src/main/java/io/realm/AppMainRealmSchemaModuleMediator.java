/*
 * Routes each per-model operation of the Realm library to the proxy class of one of six persisted
 * radar models: schema info, column info, field names, instance creation, copying, inserting, JSON
 * import and detached copies. Each dispatching method compares a model class against the same six
 * classes in the same order and calls the matching proxy's static method. A class that matches
 * none ends in getMissingProxyClassException. Objects handed in may be plain model instances or
 * managed proxies, so most object-taking methods first map a proxy back to its model class through
 * getSuperclass. The only shared state is the fixed, unmodifiable set of model classes.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module's schema is the six classes listed in MODEL_CLASSES and in every dispatch chain
 * below. A new model has to be added to the set, the schema map and each chain together, or calls
 * for it end in the missing-proxy exception.
 */
@RealmModule
class AppMainRealmSchemaModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of model classes this mediator serves, built once when the class loads and
     * returned as is by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Sized for the six classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class);
        modelClasses.add(com.valdara.android.radar.data.realm.LocationInfoRealm.class);
        modelClasses.add(com.valdara.android.radar.data.realm.LayerModelRealm.class);
        modelClasses.add(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class);
        modelClasses.add(com.valdara.android.radar.data.realm.NotificationTypeRealm.class);
        modelClasses.add(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class);
        // The unmodifiable view stops callers of getModelClasses from adding or removing classes
        // in the shared set; such attempts throw UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, pairing every model class with the schema info its proxy
     * expects. Callers can change the returned map without touching the mediator.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class, PushNotificationInfoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valdara.android.radar.data.realm.LocationInfoRealm.class, LocationInfoRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valdara.android.radar.data.realm.LayerModelRealm.class, LayerModelRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class, SubLayerGroupModelRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valdara.android.radar.data.realm.NotificationTypeRealm.class, NotificationTypeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class, LayerGroupModelRealmRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info for one model, built by that model's proxy from the given schema
     * info.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo) {
        // checkClass from the base mediator runs first; the class is matched below only if that
        // call returns.
        checkClass(clazz);

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            return PushNotificationInfoRealmRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return LocationInfoRealmRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return LayerModelRealmRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return SubLayerGroupModelRealmRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return NotificationTypeRealmRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return LayerGroupModelRealmRealmProxy.createColumnInfo(osSchemaInfo);
        }
        // Reached only when the class equals none of the six models, for example a model class
        // that was added to the schema elsewhere but not to this chain.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the persisted field names of one model as its proxy lists them.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            return PushNotificationInfoRealmRealmProxy.getFieldNames();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return LocationInfoRealmRealmProxy.getFieldNames();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return LayerModelRealmRealmProxy.getFieldNames();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return SubLayerGroupModelRealmRealmProxy.getFieldNames();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return NotificationTypeRealmRealmProxy.getFieldNames();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return LayerGroupModelRealmRealmProxy.getFieldNames();
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the name that the model's proxy reports for the class, found through the same
     * six-way comparison.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            return PushNotificationInfoRealmRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return LocationInfoRealmRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return LayerModelRealmRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return SubLayerGroupModelRealmRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return NotificationTypeRealmRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return LayerGroupModelRealmRealmProxy.getSimpleClassName();
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates a proxy object for a row. The realm, row, column info and options are staged in the
     * object context, the matching proxy is constructed with no arguments, and the result is cast
     * to the requested type.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy constructors take no arguments, so the row and column info for the new object
        // travel through this context object instead.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast here; a caller must pass a BaseRealm, or this
            // throws ClassCastException before any proxy is built.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Checked only after the context is set; if it throws, the finally block still clears
            // the context.
            checkClass(clazz);

            if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
                // clazz.cast succeeds because the proxy is a subclass of the requested model
                // class, so the new proxy is returned typed as E.
                return clazz.cast(new PushNotificationInfoRealmRealmProxy());
            }
            if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
                return clazz.cast(new LocationInfoRealmRealmProxy());
            }
            if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
                return clazz.cast(new LayerModelRealmRealmProxy());
            }
            if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
                return clazz.cast(new SubLayerGroupModelRealmRealmProxy());
            }
            if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
                return clazz.cast(new NotificationTypeRealmRealmProxy());
            }
            if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
                return clazz.cast(new LayerGroupModelRealmRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally, whether a proxy was returned or an exception was thrown, keeps
            // this row and column info from being seen by the next object built through the same
            // context.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so repeated calls give the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates it when update is true, through the proxy of its
     * model class; the cache map is passed straight through to that proxy.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is an instance of a proxy subclass, so its superclass is the model
        // class. For example, a LayerModelRealmRealmProxy resolves to LayerModelRealm, while a
        // plain LayerModelRealm is used as its own class. Without this step a managed object would
        // match none of the six branches.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            // clazz is a raw Class, so clazz.cast returns Object, and the unchecked cast to E is
            // needed to hand back the caller's type.
            return (E) clazz.cast(PushNotificationInfoRealmRealmProxy.copyOrUpdate(realm, (com.valdara.android.radar.data.realm.PushNotificationInfoRealm) obj, update, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return (E) clazz.cast(LocationInfoRealmRealmProxy.copyOrUpdate(realm, (com.valdara.android.radar.data.realm.LocationInfoRealm) obj, update, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return (E) clazz.cast(LayerModelRealmRealmProxy.copyOrUpdate(realm, (com.valdara.android.radar.data.realm.LayerModelRealm) obj, update, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return (E) clazz.cast(SubLayerGroupModelRealmRealmProxy.copyOrUpdate(realm, (com.valdara.android.radar.data.realm.SubLayerGroupModelRealm) obj, update, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return (E) clazz.cast(NotificationTypeRealmRealmProxy.copyOrUpdate(realm, (com.valdara.android.radar.data.realm.NotificationTypeRealm) obj, update, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return (E) clazz.cast(LayerGroupModelRealmRealmProxy.copyOrUpdate(realm, (com.valdara.android.radar.data.realm.LayerGroupModelRealm) obj, update, cache));
        }
        // Thrown for any class outside the six, including a proxy whose superclass isn't one of
        // them.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts one object through its model's proxy, using the caller's cache, and returns nothing.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            PushNotificationInfoRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.PushNotificationInfoRealm) object, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            LocationInfoRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.LocationInfoRealm) object, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            LayerModelRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.LayerModelRealm) object, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            SubLayerGroupModelRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.SubLayerGroupModelRealm) object, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            NotificationTypeRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.NotificationTypeRealm) object, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            LayerGroupModelRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.LayerGroupModelRealm) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection. The proxy is chosen once, from the first element, and reused for
     * every remaining element, so the collection is expected to hold a single model type.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache map, sized to the collection, is shared by the single-object call and the
        // iterator call below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: nothing is inserted and no exception is thrown.
        if (iterator.hasNext()) {
            //  remember the first object to figure out the real class of the object
            object = iterator.next();
            // This class decides the proxy for the whole collection. For example, with a list of
            // three LocationInfoRealm objects, the first goes through the single-object insert and
            // the other two through LocationInfoRealmRealmProxy.insert with the iterator.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
                PushNotificationInfoRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.PushNotificationInfoRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
                LocationInfoRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.LocationInfoRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
                LayerModelRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.LayerModelRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
                SubLayerGroupModelRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.SubLayerGroupModelRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
                NotificationTypeRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.NotificationTypeRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
                LayerGroupModelRealmRealmProxy.insert(realm, (com.valdara.android.radar.data.realm.LayerGroupModelRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator already stands after the first element, so only the rest are handed
            // over; a one-element collection stops here.
            if(iterator.hasNext()) {
                // The proxy's iterator overload receives the remaining elements together with the
                // same cache.
                if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
                    PushNotificationInfoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
                    LocationInfoRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
                    LayerModelRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
                    SubLayerGroupModelRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
                    NotificationTypeRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
                    LayerGroupModelRealmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update, dispatched by resolved model class the same way as insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            PushNotificationInfoRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.PushNotificationInfoRealm) obj, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            LocationInfoRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.LocationInfoRealm) obj, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            LayerModelRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.LayerModelRealm) obj, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            SubLayerGroupModelRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.SubLayerGroupModelRealm) obj, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            NotificationTypeRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.NotificationTypeRealm) obj, cache);
        } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            LayerGroupModelRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.LayerGroupModelRealm) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same rules as the collection insert. The first
     * element picks the proxy, empty input does nothing, and the rest go through the proxy's
     * iterator overload with a shared cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  remember the first object to figure out the real class of the object
            object = iterator.next();
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
                PushNotificationInfoRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.PushNotificationInfoRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
                LocationInfoRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.LocationInfoRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
                LayerModelRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.LayerModelRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
                SubLayerGroupModelRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.SubLayerGroupModelRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
                NotificationTypeRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.NotificationTypeRealm) object, cache);
            } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
                LayerGroupModelRealmRealmProxy.insertOrUpdate(realm, (com.valdara.android.radar.data.realm.LayerGroupModelRealm) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            if(iterator.hasNext()) {
                if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
                    PushNotificationInfoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
                    LocationInfoRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
                    LayerModelRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
                    SubLayerGroupModelRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
                    NotificationTypeRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
                    LayerGroupModelRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates a model object from a JSONObject through the proxy of the requested class.
     * The update flag is passed through, and a JSONException from the proxy propagates to the
     * caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        // Only the requested clazz chooses the proxy; the JSON content plays no part in the
        // dispatch.
        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            return clazz.cast(PushNotificationInfoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return clazz.cast(LocationInfoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return clazz.cast(LayerModelRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return clazz.cast(SubLayerGroupModelRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return clazz.cast(NotificationTypeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return clazz.cast(LayerGroupModelRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reads one model object from an Android JsonReader stream through the requested class's
     * proxy; an IOException from reading propagates to the caller.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            return clazz.cast(PushNotificationInfoRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return clazz.cast(LocationInfoRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return clazz.cast(LayerModelRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return clazz.cast(SubLayerGroupModelRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return clazz.cast(NotificationTypeRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return clazz.cast(LayerGroupModelRealmRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of an object, following links down to maxDepth. The proxy is called
     * with a starting depth of 0 and the caller's cache.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Always takes the superclass, so realmObject is expected to be a managed proxy whose
        // direct superclass is one of the six models.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.valdara.android.radar.data.realm.PushNotificationInfoRealm.class)) {
            // Depth 0 marks the object passed in as the top level of the copy.
            return (E) clazz.cast(PushNotificationInfoRealmRealmProxy.createDetachedCopy((com.valdara.android.radar.data.realm.PushNotificationInfoRealm)realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LocationInfoRealm.class)) {
            return (E) clazz.cast(LocationInfoRealmRealmProxy.createDetachedCopy((com.valdara.android.radar.data.realm.LocationInfoRealm)realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerModelRealm.class)) {
            return (E) clazz.cast(LayerModelRealmRealmProxy.createDetachedCopy((com.valdara.android.radar.data.realm.LayerModelRealm)realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.SubLayerGroupModelRealm.class)) {
            return (E) clazz.cast(SubLayerGroupModelRealmRealmProxy.createDetachedCopy((com.valdara.android.radar.data.realm.SubLayerGroupModelRealm)realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.NotificationTypeRealm.class)) {
            return (E) clazz.cast(NotificationTypeRealmRealmProxy.createDetachedCopy((com.valdara.android.radar.data.realm.NotificationTypeRealm)realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valdara.android.radar.data.realm.LayerGroupModelRealm.class)) {
            return (E) clazz.cast(LayerGroupModelRealmRealmProxy.createDetachedCopy((com.valdara.android.radar.data.realm.LayerGroupModelRealm)realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports true to the base mediator on every call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
