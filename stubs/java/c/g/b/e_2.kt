// Stub: shrunk name c.g.b.e_2 for Moshi's @Json annotation (a typealias, so the compiled annotation
// is com.squareup.moshi.Json). Moshi 1.9's KotlinJsonAdapterFactory reads it from the property or
// the constructor parameter, not from the field: hence @c.g.b.e_2 (parameter), not @field:c.g.b.e_2.
package c.g.b

typealias e_2 = com.squareup.moshi.Json
