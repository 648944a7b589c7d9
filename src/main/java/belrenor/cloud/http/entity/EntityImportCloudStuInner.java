package belrenor.cloud.http.entity;

/**
 * Element of EntityImportCloudStu's member list.
 */
public class EntityImportCloudStuInner {
}
